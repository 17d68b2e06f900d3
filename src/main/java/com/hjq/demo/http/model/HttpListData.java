/*
 * Envelope for paged list responses, whose payload holds the items and the paging counters used to
 * decide first and last page.
 */
package com.hjq.demo.http.model;

import java.util.List;

public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        /** 总数 */
        private int total;
        /** 每页条数 */
        private int pageSize;
        /** 当前页码 */
        private int pageNum;
        /** 数据集合 */
        private List<T> list;

        public boolean isLastPage() {
            // Page count is total divided by pageSize, rounded up. For example, total 25 and
            // pageSize 10 give ceil(2.5) = 3, so pageNum 3 is last and pageNum 2 is not. A
            // pageSize of 0 gives a non-finite quotient, so the result is false.
            return Math.ceil((float) total / pageSize) <= pageNum;
        }

        public boolean isFirstPage() {
            // Assumes page numbering starts at 1.
            return pageNum == 1;
        }

        public int getTotalNumber() {
            return total;
        }

        public int getPageIndex() {
            return pageNum ;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<T> getItems() {
            return list;
        }
    }
}
