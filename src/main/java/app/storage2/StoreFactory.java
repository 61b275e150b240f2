package app.storage2;

import app.config4.NotificationImageService;

public final class StoreFactory implements mi.c_2 {
    public final x50.a_2 firstProvider;
    public final x50.a_2 secondProvider;
    public final x50.a_2 thirdProvider;
    public final x50.a_2 fourthProvider;

    public StoreFactory(x50.a_2 p1, x50.a_2 p2, x50.a_2 p3, x50.a_2 p4) {
        this.firstProvider = p1;
        this.secondProvider = p2;
        this.thirdProvider = p3;
        this.fourthProvider = p4;
    }

    @Override
    public Object get() {
        // All four providers go through mi.b_2.a, in constructor order. Each call builds a new
        // NotificationImageService.
        li.a_2 p1 = mi.b_2.a(this.firstProvider);
        li.a_2 p2 = mi.b_2.a(this.secondProvider);
        li.a_2 p3 = mi.b_2.a(this.thirdProvider);
        li.a_2 p4 = mi.b_2.a(this.fourthProvider);
        return new NotificationImageService(p1, p2, p3, p4);
    }
}
