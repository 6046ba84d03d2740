package com.zalsatra.feifan.page;

import java.math.BigDecimal;

public class LoanCalculation {
    /**
     * Equal monthly payment in yuan, rounded to the fen, with mtotal in units of 10,000.
     * A rate of 0 gives NaN, which BigDecimal rejects.
     */
    public static String toCalculation(int mtotal, double mrate, int myear) {
	double m_monate = mrate/100 / 12; // 月利率=(年利率/100) / 12
	double m_benxi = (mtotal * 10000 * m_monate * Math.pow((1 + m_monate), myear * 12)) / (Math.pow((1 + m_monate), myear * 12) - 1);
	BigDecimal resultbenxi =new BigDecimal(m_benxi);
	resultbenxi = resultbenxi.setScale(2, BigDecimal.ROUND_HALF_UP);
	return resultbenxi.toPlainString();
    }
}
