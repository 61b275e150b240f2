/*
 * Carries the text, image and logo for a notification, whose identity comes only from its message
 * and title. The id returned by getUniqueId is the hash code, so it agrees with equals.
 */
package de.belnoza.services.fcm.dtos;

import de.belnoza.communication.dto.offers.PicDescriptor;

import unnamed.jz;

@SuppressWarnings("unused")
public class NotificationSpec {

  @jz(a = "pic")
  private String contentImage;

  @jz(a = "message")
  private String message;

  @jz(a = "notification_icon")
  private PicDescriptor notificationLogo;

  @jz(a = "title")
  private String title;

  public String getContentImage() {
    return contentImage;
  }

  public void setContentImage(String contentImage) {
    this.contentImage = contentImage;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public PicDescriptor getNotificationLogo() {
    return notificationLogo;
  }

  public void setNotificationLogo(PicDescriptor notificationLogo) {
    this.notificationLogo = notificationLogo;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Two specs with the same message and title get the same id even when their image or logo
   * differ.
   */
  public int getUniqueId() {
    return this.hashCode();
  }

  @Override
  public int hashCode() {
    // With a null message and title "A", result starts at 0 and then becomes 31 * 0 + 65 = 65.
    int result = message != null ? message.hashCode() : 0;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NotificationSpec)) return false;

    NotificationSpec that = (NotificationSpec) o;

    if (message != null ? !message.equals(that.message) : that.message != null) return false;
    // True when both titles are null or equal, matching how hashCode treats the title.
    return !(title != null ? !title.equals(that.title) : that.title != null);
  }
}
