/*
 * A plain holder for a paged result. The constructor fixes the request's MessageTypes, and the
 * counters and items are set afterwards, so data stays null until setData is called.
 */
package com.lanmenex.smartlife.user.message.data;

import java.util.List;

/**
 * One page of a message-centre list (or a filter menu) for the request described by its
 * MessageTypes: total on the server, page size, current page and the items.
 */
public class MessageList<T> {
    private final MessageTypes messageTypes;
    private int total;
    /**
     * The page size, used as the number of items per page in hasMore.
     */
    private int pageCount;
    private int curPage;
    private List<T> data;

    public MessageList(MessageTypes messageTypes) {
        this.messageTypes = messageTypes;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /** More pages wait on the server while fewer than total items have been fetched. */
    public boolean hasMore() {
        // For example, with total 45 and page size 20: curPage 2 gives 40 < 45, so more remain;
        // curPage 3 gives 60, so none remain.
        return curPage * pageCount < total;
    }
}
