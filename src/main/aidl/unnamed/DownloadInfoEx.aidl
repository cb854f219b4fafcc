package unnamed;

parcelable DownloadInfoEx;
