package hk.torsario.calculator.bean;

import java.util.List;

/**
 * Reply of the rate server, filled by fastjson. The property names follow the JSON keys
 * update_app, success, need_update, timestamp (seconds, as text) and data (a list of k, v pairs:
 * currency code and rate as text).
 */
public class RateBeanData {

    private boolean update_app;
    private boolean success;
    private boolean need_update;
    private String timestamp;
    private List<DataBean> data;

    public RateBeanData() {
    }

    public boolean isUpdate_app() {
        return update_app;
    }

    public void setUpdate_app(boolean update_app) {
        this.update_app = update_app;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNeed_update() {
        return need_update;
    }

    public void setNeed_update(boolean need_update) {
        this.need_update = need_update;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One rate: k is the currency code, v the rate against USD as text.
     */
    public static class DataBean {

        private String k;
        private String v;

        public DataBean() {
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
