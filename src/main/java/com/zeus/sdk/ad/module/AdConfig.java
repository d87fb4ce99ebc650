/*
 * Holds a server response that pairs the message and success values inherited from BaseData with
 * one list of EventType entries for each of banner, interstitial, splash, stream and video ads.
 * The nested types are plain beans with getters, setters and toString and carry no logic of their
 * own; any list stays null until its setter is called.
 */
package com.zeus.sdk.ad.module;

import java.util.List;

public class AdConfig extends BaseData {

    /**
     * Payload of the response; stays null until setData is called, and toString then prints
     * data=null.
     */
    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // message and success are not declared in this class, so they come from BaseData.
        return "AdConfig{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Groups the EventType lists by ad kind; each getter returns the stored list reference itself,
     * so changes made through it show up in this object.
     */
    public static class Config {
        private List<EventType> banner;
        private List<EventType> interstitial;
        private List<EventType> splash;
        private List<EventType> stream;
        private List<EventType> video;

        public List<EventType> getBanner() {
            return banner;
        }

        public List<EventType> getInterstitial() {
            return interstitial;
        }

        public List<EventType> getSplash() {
            return splash;
        }

        public List<EventType> getStream() {
            return stream;
        }

        public List<EventType> getVideo() {
            return video;
        }

        public void setBanner(List<EventType> banner) {
            this.banner = banner;
        }

        public void setInterstitial(List<EventType> interstitial) {
            this.interstitial = interstitial;
        }

        public void setSplash(List<EventType> splash) {
            this.splash = splash;
        }

        public void setStream(List<EventType> stream) {
            this.stream = stream;
        }

        public void setVideo(List<EventType> video) {
            this.video = video;
        }

        @Override
        public String toString() {
            // Prints video before stream, which differs from the order the fields are declared in.
            return "Config{" +
                    "banner=" + banner +
                    ", interstitial=" + interstitial +
                    ", splash=" + splash +
                    ", video=" + video +
                    ", stream=" + stream +
                    '}';
        }

        /**
         * One entry of an ad-kind list: an int ratio paired with a sence string, which read as 0
         * and null until set.
         */
        public static class EventType {
            private int ratio;
            private String sence;

            /**
             * The empty public constructor lets instances be created blank and then filled through
             * the setters.
             */
            public EventType() {
            }

            public int getRatio() {
                return ratio;
            }

            public String getSence() {
                return sence;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public void setSence(String sence) {
                this.sence = sence;
            }

            @Override
            public String toString() {
                return "EventType{" +
                        "ratio=" + ratio +
                        ", sence='" + sence + '\'' +
                        '}';
            }
        }
    }
}
