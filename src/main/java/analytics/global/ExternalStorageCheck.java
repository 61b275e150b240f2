/*
 * Callable that answers, as a Boolean, whether the owning service's application sourceDir passes
 * the m_2.N test against "/mnt/" or against "/sdcard/".
 */
package analytics.global;

import java.util.concurrent.Callable;

import w60.m_2;

/**
 * Check if app was installed to external storage
 */
public final class ExternalStorageCheck implements Callable {

    public final GlobalPropertiesService owner;

    public ExternalStorageCheck(GlobalPropertiesService owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.owner;
        // A null owner ends the call with a throw instead of a result.
        if (service == null) {
            o60.l_2.q("this$0");
            throw null;
        }

        String sourceDir = service.applicationInfo.get().sourceDir;
        o60.l_2.e(sourceDir, "sourceDir");
        return m_2.N(sourceDir, "/mnt/", false) || m_2.N(sourceDir, "/sdcard/", false);
    }

}
