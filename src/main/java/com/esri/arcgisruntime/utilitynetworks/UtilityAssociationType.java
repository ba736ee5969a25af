package com.esri.arcgisruntime.utilitynetworks;

/**
 * An enumeration used to describe types of {@link UtilityAssociation} objects.
 */
public enum UtilityAssociationType {

    /**
     * The service interpreted the {@link UtilityAssociation} as a connectivity association.
     */
	CONNECTIVITY,

    /**
     * The service interpreted the {@link UtilityAssociation} as a containment association.
     */
	CONTAINMENT,

    /**
     * The service interpreted the {@link UtilityAssociation} as an attachment association.
     */
	ATTACHMENT

}
