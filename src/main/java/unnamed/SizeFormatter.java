/*
 * Converts a byte count into bytes, KB, MB or GB, rounded to two decimal places.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class  SizeFormatter {
    public static double convertSize(long byteNum,int kb) {
        DecimalFormat f = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double i = 0.0;
        // kb picks the unit: 1 is bytes, 2 is KB, 3 is MB and 4 is GB; any other value returns
        // 0.0.
        switch (kb) {
            case 1:
                i = Double.valueOf(f.format((double)(byteNum)));
             return   i ;
            case 2:
                // Formatting and then parsing rounds to two places: 1536 bytes gives 1.5.
                // Locale.ROOT keeps the decimal point a dot, so Double.valueOf can parse the text.
                i = Double.valueOf(f.format((double)(byteNum) /1024));
                return   i;
            case 3:
                i = Double.valueOf(f.format((double)(byteNum) /(1024*1024)));
                return   i;
            case 4:
                i = Double.valueOf(f.format((double)(byteNum) /(1024*1024*1024)));
                return   i;
            default:
                return  i ;
        }
    }
}
