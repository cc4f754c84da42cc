package unnamed;

/** The report fields of an image, read from its metadata. */
public enum DetailField implements PropertyKind {
	AQUISITION_DATE, EDF_BATIMENT, EDF_CNPE, EDF_DATESCAN, EDF_DED, EDF_INDEX, EDF_LOCAL, EDF_NIVEAU, EDF_PALIER,
	EDF_PLANCHER, EDF_TRANCHE, SCANNER_MODEL
}
