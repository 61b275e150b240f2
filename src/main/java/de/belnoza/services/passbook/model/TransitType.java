/*
 * Enumerates two transit kinds, airplane and train.
 */
package de.belnoza.services.passbook.model;

public enum TransitType {

    AIRPLANE,
    TRAIN;
}
