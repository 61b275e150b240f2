package migration.wall;

public final class FaqOpenListener implements V0.g_2 {
    public final rl.a_2 onOpenFaq;

    public FaqOpenListener(rl.a_2 onOpenFaq) {
        this.onOpenFaq = onOpenFaq;
    }

    /**
     * The event argument is not otherwise used; every call simply runs onOpenFaq.
     */
    @Override
    public final void a(V0.f_2 it) {
        rl.a_2 onOpenFaq = this.onOpenFaq;
        sl.m_2.f(onOpenFaq, "$onOpenFaq");
        sl.m_2.f(it, "it");
        onOpenFaq.invoke();
    }
}
