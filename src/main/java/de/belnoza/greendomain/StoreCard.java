package de.belnoza.greendomain;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.config.Config;

/**
 * Represents a store card, with the following properties: <br>
 * <b>id:</b> Unique id <br>
 * <b>storeId:</b> The store id to which the store belongs <br>
 * <b>customerId:</b> The customer id <br> <b>customLabel:</b> The custom label of the
 * StoreCard <br>
 * <b>notes:</b> List of notes for the user <br>
 * <b>clicked:</b> Number of clicks <br>
 * <b>lastUsed:</b> Timestamp of last time a card was used <br>
 * <b>inputId:</b> Input id referencing an id in the Store Table <br>
 * <b>hasBarcode:</b> Flag indicating if this StoreCard has barcode or not
 */
public class StoreCard implements Cloneable {

	/**
	 * Boxed, so a card can exist without an id; rowid stays null until set or passed in.
	 */
	private Long rowid;

	private Long storeId;

	private String customLabel;

	private Boolean hasBarcode;

	private String customerId;

	private String notes;

	/**
	 * Boxed; addClick unboxes it, so a null count makes addClick throw NullPointerException.
	 */
	private Integer clicked;

	private Long lastUsed;

	private String inputId;

	private String stringBarcodeFormat;

	private String barcodeContent;

	private String barcodeId;

	/**
	 * The AfterRewrite fields are stored apart from the raw ones; nothing in this class keeps the
	 * two sets in step.
	 */
	private String customerIdAfterRewrite;

	private String formattedBarcodeIdAfterRewrite;

	private String formattedCustomerIdAfterRewrite;

	private String stringBarcodeFormatAfterRewrite;

    /**
     * Both pictures are held only as strings; toString never prints them, even in verbose mode.
     */
    private String picFront;

    private String picBack;

	/**
	 * The distance of the user from the location of this card.
	 */
	private int distance;

	/**
	 * Constructor that initializes clicked to 0, the lastUsed timestamp to 0 and the notes to empty.
	 */
	public StoreCard() {
		// Counters start at zero and notes empty; every other field, rowid included, stays null.
		clicked = 0;
		// The cast is needed because an int literal cannot be boxed into a Long.
		lastUsed = (long) 0;
		notes = "";
	}

	/**
	 * Constructor that takes only the id.
	 * @param rowid
	 *            the id
	 */
	public StoreCard(Long rowid) {
		// Only rowid is set; unlike the no-arg constructor, clicked, lastUsed and notes stay null
		// here.
		this.rowid = rowid;
	}

	/**
	 * Constructor setting all persisted fields.
	 * <p>
	 *
	 * @param rowid
	 *            Unique id
	 * @param storeId
	 *            The store id to which the store belongs
	 * @param customLabel
	 *            The custom label of the StoreCard
	 * @param hasBarcode
	 *            Flag indicating if this StoreCard has barcode or not
	 * @param customerId
	 *            The customer id
	 * @param notes
	 *            List of notes for the user
	 * @param clicked
	 *            Number of clicks
	 * @param lastUsed
	 *            Timestamp of last time a card was used
	 * @param inputId
	 *            Input id referencing an id in the Store Table
	 * @param stringBarcodeFormat
	 *            The barcode format as string
	 * @param barcodeContent
	 *            The barcode content
	 * @param barcodeId
	 *            The barcode id
	 * @param customerIdAfterRewrite
	 *            The customer id after the rewrite has been applied
	 * @param formattedBarcodeIdAfterRewrite
	 *            The formated barcode id after the rewrite has been applied
	 * @param formattedCustomerIdAfterRewrite
	 *            The formated customer id after the rewrite has been applied
	 * @param stringBarcodeFormatAfterRewrite
	 *            The stringBarcodeFormat after the rewrite has been applied.
	 * @param picFront
	 *            The image of the front of the card.
	 * @param picBack
	 *            The image of the back of the card.
	 */
	public StoreCard(Long rowid, Long storeId, String customLabel, Boolean hasBarcode, String customerId,
			String notes, Integer clicked, Long lastUsed, String inputId, String stringBarcodeFormat,
			String barcodeContent, String barcodeId, String customerIdAfterRewrite,
			String formattedBarcodeIdAfterRewrite, String formattedCustomerIdAfterRewrite,
			String stringBarcodeFormatAfterRewrite, String picFront, String picBack) {

		// Every value is stored as given, with no null defaults. clone() calls this constructor,
		// so a new persisted field must be added both here and there. distance is not a parameter,
		// so it stays 0.
		this.rowid = rowid;
		this.storeId = storeId;
		this.customLabel = customLabel;
		this.hasBarcode = hasBarcode;
		this.customerId = customerId;
		this.notes = notes;
		this.clicked = clicked;
		this.lastUsed = lastUsed;
		this.inputId = inputId;
		this.stringBarcodeFormat = stringBarcodeFormat;
		this.barcodeContent = barcodeContent;
		this.barcodeId = barcodeId;
		this.customerIdAfterRewrite = customerIdAfterRewrite;
		this.formattedBarcodeIdAfterRewrite = formattedBarcodeIdAfterRewrite;
		this.formattedCustomerIdAfterRewrite = formattedCustomerIdAfterRewrite;
		this.stringBarcodeFormatAfterRewrite = stringBarcodeFormatAfterRewrite;
        this.picFront = picFront;
        this.picBack = picBack;
	}

    /**
	 * Return the unique id of the StoreCard
	 * <p>
	 *
	 * @return the id
	 */
	public Long getRowid() {
		return rowid;
	}

	/**
	 * Set the unique id of the StoreCard
	 * <p>
	 *
	 * @param rowid
	 *            the id to set
	 */
	public void setRowid(Long rowid) {
		this.rowid = rowid;
	}

	/**
	 * Return the store id that identifies the store
	 * <p>
	 *
	 * @return the storeId
	 */
	public Long getStoreId() {
		return storeId;
	}

	/**
	 * Set the store id that identifies the store
	 * <p>
	 *
	 * @param storeId
	 *            the storeId to set
	 */
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	/**
	 * Return the custom label
	 * <p>
	 *
	 * @return the customLabel
	 */
	public String getCustomLabel() {
		return customLabel;
	}

	/**
	 * Set the custom label
	 * <p>
	 *
	 * @param customLabel
	 *            the customLabel to set
	 */
	public void setCustomLabel(String customLabel) {
		this.customLabel = customLabel;
	}

	/**
	 * Get the hasBarcode flag
	 * <p>
	 *
	 * @return the hasBarcode
	 */
	public Boolean getHasBarcode() {
		return hasBarcode;
	}

	/**
	 * Set the hasBarcode flag
	 * <p>
	 *
	 * @param hasBarcode
	 *            the hasBarcode flag
	 */
	public void setHasBarcode(Boolean hasBarcode) {
		this.hasBarcode = hasBarcode;
	}

	/**
	 * Return the customer id
	 * <p>
	 *
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * Set the customer id
	 * <p>
	 *
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * Return the notes
	 * <p>
	 *
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Set the notes
	 * <p>
	 *
	 * @param notes
	 *            the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Return the number of clicked times of the StoreCard
	 * <p>
	 *
	 * @return the clicked
	 */
	public Integer getClicked() {
		return clicked;
	}

	/**
	 * Set the number of times clicked
	 * <p>
	 *
	 * @param clicked
	 *            the clicked to set
	 */
	public void setClicked(Integer clicked) {
		this.clicked = clicked;
	}

	/**
	 * Return the last used time
	 * <p>
	 *
	 * @return the lastUsed
	 */
	public Long getLastUsed() {
		return lastUsed;
	}

	/**
	 * Set the last used time
	 * <p>
	 *
	 * @param lastUsed
	 *            the lastUsed to set
	 */
	public void setLastUsed(Long lastUsed) {
		// A null value is accepted; the no-arg constructor starts this at 0.
		this.lastUsed = lastUsed;
	}

	/**
	 * Return the inputId
	 *
	 * @return the inputId
	 */
	public String getInputId() {
		return inputId;
	}

	/**
	 * Set the inputId
	 *
	 * @param inputId
	 *            the id of the input
	 */
	public void setInputId(String inputId) {
		this.inputId = inputId;
	}

	/**
	 * Get the String sent from the Store.
	 *
	 * @return the stringBarcodeFormat
	 */
	public String getStringBarcodeFormat() {
		return stringBarcodeFormat;
	}

	/**
	 * Set the String sent from the Store.
	 * <p>
	 *
	 * @param stringBarcodeFormat
	 *            the String format of the barcode
	 */
	public void setStringBarcodeFormat(String stringBarcodeFormat) {
		this.stringBarcodeFormat = stringBarcodeFormat;
	}

	/**
	 * Get the barcode content
	 *
	 * @return the barcode content
	 */
	public String getBarcodeContent() {
		return barcodeContent;
	}

	/**
	 * Set the barcode content
	 *
	 * @param barcodeContent
	 *            the barcode content
	 */
	public void setBarcodeContent(String barcodeContent) {
		this.barcodeContent = barcodeContent;
	}

	/**
	 * Return the barcode id of the StoreCard
	 * <p>
	 *
	 * @return the barcodeId
	 */
	public String getBarcodeId() {
		return barcodeId;
	}

	/**
	 * Set the barcode id of the StoreCard
	 * <p>
	 *
	 * @param barcodeId
	 *            the id to set
	 */
	public void setBarcodeId(String barcodeId) {
		this.barcodeId = barcodeId;
	}

	/**
	 * Returns the customerId after rewriting has been applied
	 * <p>
	 *
	 * @return the customerIdAfterRewrite
	 */
	public String getCustomerIdAfterRewrite() {
		return customerIdAfterRewrite;
	}

	/**
	 * Set a new value for customerIdAfterRewrite
	 * <p>
	 *
	 * @param customerIdAfterRewrite
	 *            the customerId after application of rewrite to set
	 */
	public void setCustomerIdAfterRewrite(String customerIdAfterRewrite) {
		this.customerIdAfterRewrite = customerIdAfterRewrite;
	}

	/**
	 * Return the barcodeId formatted
	 * <p>
	 *
	 * @return the formattedBarcodeIdAfterRewrite
	 */
	public String getFormattedBarcodeIdAfterRewrite() {
		return formattedBarcodeIdAfterRewrite;
	}

	/**
	 * Set a new value for formattedBarcodeIdAfterRewrite
	 * <p>
	 *
	 * @param formattedBarcodeIdAfterRewrite
	 *            the barcodeId(formatted) to set
	 */
	public void setFormattedBarcodeIdAfterRewrite(String formattedBarcodeIdAfterRewrite) {
		this.formattedBarcodeIdAfterRewrite = formattedBarcodeIdAfterRewrite;
	}

	/**
	 * Return the customerId formatted
	 * <p>
	 *
	 * @return the formattedCustomerIdAfterRewrite
	 */
	public String getFormattedCustomerIdAfterRewrite() {
		return formattedCustomerIdAfterRewrite;
	}

	/**
	 * Set a new value for formattedCustomerIdAfterRewrite
	 * <p>
	 *
	 * @param formattedCustomerIdAfterRewrite
	 *            the customerId(formatted) to set
	 */
	public void setFormattedCustomerIdAfterRewrite(String formattedCustomerIdAfterRewrite) {
		this.formattedCustomerIdAfterRewrite = formattedCustomerIdAfterRewrite;
	}

	/**
	 * Return the stringbarcode format
	 * <p>
	 *
	 * @return the stringBarcodeFormatAfterRewrite
	 */
	public String getStringBarcodeFormatAfterRewrite() {
		return stringBarcodeFormatAfterRewrite;
	}

	/**
	 * Set a new value for stringBarcodeFormatAfterRewrite
	 * <p>
	 *
	 * @param stringBarcodeFormatAfterRewrite
	 *            the stringbarcode(formatted) to set
	 */
	public void setStringBarcodeFormatAfterRewrite(String stringBarcodeFormatAfterRewrite) {
		this.stringBarcodeFormatAfterRewrite = stringBarcodeFormatAfterRewrite;
	}

    /**
     * Carried by the full constructor and by clone, but left out of toString.
     */
    public String getPicFront() {
        return picFront;
    }

    public void setPicFront(String picFront) {
        this.picFront = picFront;
    }

    public String getPicBack() {
        return picBack;
    }

    public void setPicBack(String picBack) {
        this.picBack = picBack;
    }


    /**
	 * Increase the click count by 1.
	 */
	public void addClick() {
		// Unboxes clicked; on a card built with only a rowid this throws NullPointerException.
		clicked++;
	}

	/**
	 * Get the distance of the user from the location of this card.
	 *
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * Set the distance of the user from the location of this card.
	 *
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(int distance) {
		// Not a constructor parameter, so clone() gives the copy a distance of 0.
		this.distance = distance;
	}

	/**
	 * Get the BarcodeFormat enum instance from the Format string
	 * <p>
	 *
	 * @return the BarcodeFormat enum instance
	 */
	public BarcodeFormat getBarcodeFormat() {
		// Parsed from the stored string on every call; the result is not cached.
		return BarcodeFormat.fromStoreListBarcodeString(getStringBarcodeFormat());
	}

	/**
	 * Set the BarcodeFormat enum instance to the barcode format string
	 * <p>
	 *
	 * @param format
	 *            the format to set
	 */
	public void setBarcodeFormat(BarcodeFormat format) {
		// A null format throws NullPointerException. The stored string is the enum's toString,
		// which getBarcodeFormat reads back through fromStoreListBarcodeString.
		setStringBarcodeFormat(format.toString());
	}

	/**
	 * Get the BarcodeFormat enum instance from the Format string
	 * <p>
	 *
	 * @return the BarcodeFormat enum instance of the Barcode After Rewrite has been applied.
	 */
	public BarcodeFormat getBarcodeFormatAfterRewrite() {
		// Reads stringBarcodeFormatAfterRewrite, not stringBarcodeFormat; the two may hold
		// different formats.
		return BarcodeFormat.fromStoreListBarcodeString(getStringBarcodeFormatAfterRewrite());
	}

	/**
	 * Set the BarcodeFormat enum instance to the barcode format string
	 * <p>
	 *
	 * @param format
	 *            the format of the StoreCard after Rewrite has been applied to set
	 */
	public void setBarcodeFormatAfterRewrite(BarcodeFormat format) {
		// A null format throws NullPointerException; only the AfterRewrite string is changed.
		setStringBarcodeFormatAfterRewrite(format.toString());
	}

	/**
	 * Returns a copy of this StoreCard.
	 * @return the copy
	 */
	@Override
	public StoreCard clone() {
		// some kind of copy constructor
		return new StoreCard(rowid, storeId, customLabel, hasBarcode, customerId, notes, clicked, lastUsed, inputId,
				stringBarcodeFormat, barcodeContent, barcodeId, customerIdAfterRewrite, formattedBarcodeIdAfterRewrite,
				formattedCustomerIdAfterRewrite, stringBarcodeFormatAfterRewrite, picFront, picBack);
	}

	/**
	 * Unless Config.VERBOSE_TO_STRING is set, only rowid is printed, so other field values do not
	 * reach log output.
	 */
	@Override
	public String toString() {
		String cardStr;

		// The verbose form includes distance but leaves out picFront and picBack.
		if (Config.VERBOSE_TO_STRING) {
			cardStr = "StoreCard [rowid=" + rowid + ", storeId=" + storeId + ", customLabel=" + customLabel
					+ ", hasBarcode=" + hasBarcode + ", customerId=" + customerId + ", notes=" + notes + ", clicked="
					+ clicked + ", lastUsed=" + lastUsed + ", inputId=" + inputId + ", barcodeFormat="
					+ stringBarcodeFormat + ", barcodeContent=" + barcodeContent + ", barcodeId=" + barcodeId
					+ ", customerIdAfterRewrite=" + customerIdAfterRewrite + ", formattedBarcodeIdAfterRewrite="
					+ formattedBarcodeIdAfterRewrite + ", formattedCustomerIdAfterRewrite="
					+ formattedCustomerIdAfterRewrite + ", stringBarcodeFormatAfterRewrite="
					+ stringBarcodeFormatAfterRewrite + ", distance=" + distance + "]";

		} else {
			cardStr = "StoreCard [rowid=" + rowid + "]";
		}

		return cardStr;
	}
}
