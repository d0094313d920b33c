package com.zenreren.proengtrain.old.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalFormatUtils {

    public static String RoundToTheNearestDecimalPlace(double d){
        BigDecimal b = new  BigDecimal(d);
        double rd = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue(); //保留小数的位数
        // "#.##" drops trailing zeros, so 2.50 prints as "2.5" and 3.00 as "3".
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(rd);
    }

}
