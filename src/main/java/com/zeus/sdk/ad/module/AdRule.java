/*
 * Wraps a server response whose data is a Rule made of two flags, hasAd and sdkJudge, and three
 * int values, payThreshold, timeThreshold and userPay, next to the inherited message and success.
 * Only storage and printing happen here; nothing in this file compares the thresholds.
 */
package com.zeus.sdk.ad.module;

public class AdRule extends BaseData {

    /**
     * Null until setData is called.
     */
    private Rule data;

    public Rule getData() {
        return data;
    }

    public void setData(Rule data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdRule{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Every field defaults to false or 0 until set; the boolean getters use the is prefix, giving
     * isHasAd and isSdkJudge.
     */
    public static class Rule {
        private boolean hasAd;
        private int payThreshold;
        private boolean sdkJudge;
        private int timeThreshold;
        private int userPay;

        public int getPayThreshold() {
            return payThreshold;
        }

        public int getTimeThreshold() {
            return timeThreshold;
        }

        public int getUserPay() {
            return userPay;
        }

        public boolean isHasAd() {
            return hasAd;
        }

        public boolean isSdkJudge() {
            return sdkJudge;
        }

        public void setHasAd(boolean hasAd) {
            this.hasAd = hasAd;
        }

        public void setPayThreshold(int payThreshold) {
            this.payThreshold = payThreshold;
        }

        public void setSdkJudge(boolean sdkJudge) {
            this.sdkJudge = sdkJudge;
        }

        public void setTimeThreshold(int timeThreshold) {
            this.timeThreshold = timeThreshold;
        }

        public void setUserPay(int userPay) {
            this.userPay = userPay;
        }

        @Override
        public String toString() {
            return "Rule{" +
                    "hasAd=" + hasAd +
                    ", payThreshold=" + payThreshold +
                    ", sdkJudge=" + sdkJudge +
                    ", timeThreshold=" + timeThreshold +
                    ", userPay=" + userPay +
                    '}';
        }
    }
}
