/*
 * Groups the front and back photo entries of one card backup; either may be null, and
 * CreateBackupTask sets only those that have a stored URL.
 */
package de.belnoza.services.stocloud;

public class PhotoNotes {

    private PhotoNote back;
    private PhotoNote front;

    public PhotoNote getBack() {
        return back;
    }

    public void setBack(PhotoNote back) {
        this.back = back;
    }

    public PhotoNote getFront() {
        return front;
    }

    public void setFront(PhotoNote front) {
        this.front = front;
    }

    @Override
    public int hashCode() {
        int result = front != null ? front.hashCode() : 0;
        result = 31 * result + (back != null ? back.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoNotes)) return false;

        PhotoNotes that = (PhotoNotes) o;

        // Null-aware on both sides: two null fronts match, a null and a non-null do not, and
        // PhotoNote's own equals decides the rest.
        if (front != null ? !front.equals(that.front) : that.front != null) return false;
        return !(back != null ? !back.equals(that.back) : that.back != null);

    }

    @Override
    public String toString() {
        return "PhotoNotes{" +
                "back=" + back +
                ", front=" + front +
                '}';
    }
}
