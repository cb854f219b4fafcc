package unnamed;

import java.text.DecimalFormat;

public final class FileSizeFormat {
    public static String format(long size) {
        String str = "";
        DecimalFormat decimalFormat = null;
        try {
            if (size > 0) {
                decimalFormat = new DecimalFormat("#.00");
                if (size < 1024) {
                    str = decimalFormat.format((double) size) + "B";
                } else if (size < 1048576) {
                    str = decimalFormat.format(((double) size) / 1024.0d) + "KB";
                } else if (size < 1073741824) {
                    str = decimalFormat.format(((double) size) / 1048576.0d) + "MB";
                } else {
                    str = decimalFormat.format(((double) size) / 1.073741824E9d) + "GB";
                }
            } else {
                str = "0M";
            }
        } catch (Exception e) {
        }
        return str;
    }
}
