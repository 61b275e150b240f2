/*
 * Card dimensions in millimetres and two ratios derived from them once, when the class loads.
 */
package de.belnoza.util;

public class Constants {

	public static float IOS_7810_ID_1_CARD_RADIUS_MM = 3.18f;
	public static float ISO_7810_ID_1_CARD_HEIGHT_MM = 53.98f;
	public static float ISO_7810_ID_1_CARD_WIDTH_MM = 85.60f;
	/**
	 * Height divided by width: 53.98 / 85.60 ≈ 0.631; the corner ratio below is 3.18 / 85.60 ≈
	 * 0.037.
	 */
	public static float ISO_7810_ID_1_CARD_WIDTH_TO_HEIGHT_RATIO = ISO_7810_ID_1_CARD_HEIGHT_MM
			/ ISO_7810_ID_1_CARD_WIDTH_MM;
	public static float ISO_7810_ID_1_CARD_WIDTH_TO_CORNER_RATIO = IOS_7810_ID_1_CARD_RADIUS_MM
			/ ISO_7810_ID_1_CARD_WIDTH_MM;

}
