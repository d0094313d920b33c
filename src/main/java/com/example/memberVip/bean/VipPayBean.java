/*
 * Immutable pair of an int picture value and a pay name, both fixed by the constructor and exposed
 * only through getters.
 */
package com.example.memberVip.bean;

public class VipPayBean {
    private int payPic;
    private String payName;

    public int getPayPic() {
        return payPic;
    }

    public String getPayName() {
        return payName;
    }

    public VipPayBean(int payPic, String payName) {
        this.payPic = payPic;
        this.payName = payName;
    }
}
