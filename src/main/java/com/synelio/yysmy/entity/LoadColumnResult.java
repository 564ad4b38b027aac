/*
 * Carries the outcome of a load: a success flag, a message and three separate lists of
 * ProductRecyleItem, with plain accessors and no logic linking them.
 */
package com.synelio.yysmy.entity;

import java.util.List;

public class LoadColumnResult {

    /**
     * success starts false and every list starts null until set, so a list that was never assigned
     * reads as null rather than empty.
     */
    private boolean success;
    private String message;
    private List<ProductRecyleItem> recommendList;
    private List<ProductRecyleItem> loadList;

    private List<ProductRecyleItem> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProductRecyleItem> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ProductRecyleItem> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ProductRecyleItem> getLoadList() {
        return loadList;
    }

    public void setLoadList(List<ProductRecyleItem> loadList) {
        this.loadList = loadList;
    }

    public List<ProductRecyleItem> getResult() {
        return result;
    }

    public void setResult(List<ProductRecyleItem> result) {
        this.result = result;
    }
}
