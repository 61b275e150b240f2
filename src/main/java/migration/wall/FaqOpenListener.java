/*
 * Runs the stored onOpenFaq's invoke whenever a is called, after failing fast if either onOpenFaq
 * or the V0.f_2 argument is null.
 */
package migration.wall;

public final class FaqOpenListener implements V0.g_2 {
    public final rl.a_2 onOpenFaq;

    public FaqOpenListener(rl.a_2 onOpenFaq) {
        this.onOpenFaq = onOpenFaq;
    }

    @Override
    public final void a(V0.f_2 it) {
        rl.a_2 onOpenFaq = this.onOpenFaq;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onOpenFaq, "$onOpenFaq");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        onOpenFaq.invoke();
    }
}
