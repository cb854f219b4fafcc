package unnamed;

parcelable ApkInfo;
