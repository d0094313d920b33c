/*
 * An immutable point on the curve: x and y are fixed when it is built and exposed through getters.
 */
package com.zenreren.ai.test.teacher.bean;

/**
 * 分布曲线上的一点：x 为偏离平均分的标准差倍数，y 为概率密度
 */
public class NormalDistribution {

    private final double x;
    private final double y;

    public NormalDistribution(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
