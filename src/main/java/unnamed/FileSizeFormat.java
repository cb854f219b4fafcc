/*
 * Formats a byte count with two decimals in the largest unit it reaches, stepping by 1024 from B
 * through KB and MB to GB.
 */
package unnamed;

import java.text.DecimalFormat;

public final class FileSizeFormat {
    public static String format(long size) {
        String result = "";
        DecimalFormat decimalFormat = null;
        try {
            // A size of zero or below yields "0M" rather than a byte count.
            if (size > 0) {
                decimalFormat = new DecimalFormat("#.00");
                if (size < 1024) {
                    result = decimalFormat.format((double) size) + "B";
                } else if (size < 1048576) {
                    // Example: 1536 bytes gives 1536 / 1024.0 = 1.5, printed as "1.50KB".
                    result = decimalFormat.format(size / 1024.0d) + "KB";
                } else if (size < 1073741824) {
                    result = decimalFormat.format(size / 1048576.0d) + "MB";
                } else {
                    result = decimalFormat.format(size / 1.073741824E9d) + "GB";
                }
            } else {
                result = "0M";
            }
        } catch (Exception e) {
        }
        return result;
    }
}
