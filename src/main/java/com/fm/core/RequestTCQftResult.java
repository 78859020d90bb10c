/*
 * Pairs a request to change content quality with a boolean outcome. The static helpers turn a list
 * of requests into results with every outcome false, turn results back into their requests, and
 * set the outcome on the results whose content type appears in a given list. Each static helper
 * begins with ThreadType.checkNoVisualThread. All three treat a null or empty input list as empty.
 */
package com.fm.core;

import com.fm.core.enums.QualityContentType;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RequestTCQftResult implements Serializable, Cloneable {

    /**
     * Starts as a new empty request, so getRequest returns non-null unless setRequest was given
     * null.
     */
    private RequestsToChangeContentQuality request = new RequestsToChangeContentQuality();
    private boolean requestResult = false;


    public RequestsToChangeContentQuality getRequest() {
        return request;
    }

    public void setRequest(RequestsToChangeContentQuality request) {
        this.request = request;
    }

    public boolean isRequestResult() {
        return requestResult;
    }

    public void setRequestResult(boolean requestResult) {
        this.requestResult = requestResult;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestTCQftResult)) return false;
        RequestTCQftResult that = (RequestTCQftResult) o;
        return isRequestResult() == that.isRequestResult() && Objects.equals(getRequest(), that.getRequest());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getRequest(), isRequestResult());
    }


    /**
     * Keeps the input order and gives each result the same request object, with outcome false; for
     * example, two requests give a list of two results, both false.
     */
    public static List<RequestTCQftResult> createByRequestsToChangeQuality(List<RequestsToChangeContentQuality> requests) throws Throwable {
        ThreadType.checkNoVisualThread();

        List<RequestTCQftResult> result = new ArrayList<>();

        if (!CollectionUtilsFm.isEmpty(requests)) {
            for (RequestsToChangeContentQuality request : requests) {
                RequestTCQftResult requestTCQftResult = new RequestTCQftResult();
                requestTCQftResult.setRequest(request);
                requestTCQftResult.setRequestResult(false);
                result.add(requestTCQftResult);
            }
        }

        return result;
    }


    /**
     * Adds the request object held by each result, so the returned list refers to the same
     * requests, in the same order.
     */
    public static List<RequestsToChangeContentQuality> convertToRequestsToChangeContentQualityList(List<RequestTCQftResult> requestTCQftResults) throws Throwable {
        ThreadType.checkNoVisualThread();

        List<RequestsToChangeContentQuality> requests = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(requestTCQftResults)) {
            for (RequestTCQftResult requestTCQftResult : requestTCQftResults) {
                requests.add(requestTCQftResult.getRequest());
            }
        }
        return requests;
    }


    /**
     * Changes the given results in place and returns that same list. A null type list becomes an
     * empty one, so then no outcome changes. For example, with three results whose types are the
     * first, second and third content types, a type list holding only the second type and
     * requestResult true, only the second result becomes true and the other two keep their old
     * values.
     */
    public static List<RequestTCQftResult> setRequestResultForRequestByContentType(List<RequestTCQftResult> requestTCQftResults,
                                                                            List<QualityContentType> qualityContentTypes,
                                                                            boolean requestResult) throws Throwable {

        ThreadType.checkNoVisualThread();
        qualityContentTypes = ConvertUtils.getInstance().convertNullToEmptyCollection(qualityContentTypes);

        if (!CollectionUtilsFm.isEmpty(requestTCQftResults)) {
            for (RequestTCQftResult requestTCQftResult : requestTCQftResults) {
                RequestsToChangeContentQuality request = requestTCQftResult.getRequest();

                if (qualityContentTypes.contains(request.getQualityContentType())) {
                    requestTCQftResult.setRequestResult(requestResult);
                }
            }
        }

        return requestTCQftResults;
    }






}
