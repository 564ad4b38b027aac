/*
 * Linearly interpolates between two BigDecimal animation values, so animated numbers keep decimal
 * precision instead of passing through float or double.
 */
package com.synelio.repository.base.component.textview.runningtextview.util;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

//BigDecimal的渐进
public class BigDecimalEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = ((BigDecimal) startValue);
        BigDecimal end = ((BigDecimal) endValue);
        // Returns start + (end − start) × fraction; for example, start 10, end 20 and fraction
        // 0.25 give 12.50.
        return end.subtract(start)
                .multiply(new BigDecimal(fraction + ""))
                .add(start);
    }
}
