/*
 * Records a requested change from an old quality level to a new one for a single content type,
 * with an id that stays null until set. The static helpers build one request per content type,
 * pull ids out of a collection, keep the first request per content type in list order, and find
 * the request with the highest id for a given type. getRequestToChangeContentQualityByType sorts
 * with createRequestsComparator, which puts requests with a null id first. The Model overload
 * turns the model's results into a fresh list of requests before searching it.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.QualityContentType;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Requests to change quality for specific content types
 */
public class RequestsToChangeContentQuality implements Serializable, Cloneable {

    public final static int MAX_COUNT_REQUESTS_IN_DB = 30;


    /**
     * Null until setId is called, as for every request built by createRequestForAllContent.
     */
    private Long id;

    private QualityContentType qualityContentType;

    private ContentQualityEnum contentQualityEnumOld;

    private ContentQualityEnum contentQualityEnumNew;


    public RequestsToChangeContentQuality() {    }


    public RequestsToChangeContentQuality(QualityContentType qualityContentType, ContentQualityEnum contentQualityEnumOld, ContentQualityEnum contentQualityEnumNew) {
        this.qualityContentType = qualityContentType;
        this.contentQualityEnumOld = contentQualityEnumOld;
        this.contentQualityEnumNew = contentQualityEnumNew;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public QualityContentType getQualityContentType() {
        return qualityContentType;
    }

    public void setQualityContentType(QualityContentType qualityContentType) {
        this.qualityContentType = qualityContentType;
    }

    public ContentQualityEnum getContentQualityEnumOld() {
        return contentQualityEnumOld;
    }

    public void setContentQualityEnumOld(ContentQualityEnum contentQualityEnumOld) {
        this.contentQualityEnumOld = contentQualityEnumOld;
    }

    public ContentQualityEnum getContentQualityEnumNew() {
        return contentQualityEnumNew;
    }

    public void setContentQualityEnumNew(ContentQualityEnum contentQualityEnumNew) {
        this.contentQualityEnumNew = contentQualityEnumNew;
    }

    /**
     * Null elements are skipped, but a request whose id is null still adds a null; ids are not
     * de-duplicated. For example, requests with ids 4, null and 4 give [4, null, 4].
     */
    public static List<Long> getIdsByRequests(Collection<RequestsToChangeContentQuality> collection) {
        List<Long> ids = new ArrayList<>();

        if (!CollectionUtilsFm.isEmpty(collection)) {
            for (RequestsToChangeContentQuality request : collection) {
                if (request != null) {
                    ids.add(request.getId());
                }
            }
        }

        return ids;
    }


    /**
     * Types are compared with ==, so a null type collects the ids of requests whose type is also
     * null.
     */
    public static List<Long> getIdsByQualityContentType(Collection<RequestsToChangeContentQuality> collection, QualityContentType qualityContentType) {
        List<Long> ids = new ArrayList<>();

        if (!CollectionUtilsFm.isEmpty(collection)) {
            for (RequestsToChangeContentQuality request : collection) {
                if (request != null && request.getQualityContentType() == qualityContentType) {
                    ids.add(request.getId());
                }
            }
        }

        return ids;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestsToChangeContentQuality)) return false;
        RequestsToChangeContentQuality requests = (RequestsToChangeContentQuality) o;
        // The id is part of equality, so two requests with the same type and levels but different
        // ids are not equal, while two with null ids and the same fields are.
        return Objects.equals(getId(), requests.getId()) && getQualityContentType() == requests.getQualityContentType() && getContentQualityEnumOld() == requests.getContentQualityEnumOld() && getContentQualityEnumNew() == requests.getContentQualityEnumNew();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getQualityContentType(), getContentQualityEnumOld(), getContentQualityEnumNew());
    }


    /**
     * For each content type, in enum declaration order, takes the first request of that type in
     * the list's own order, so the caller's ordering decides which one is kept. The result has at
     * most one request per type, and types with no request are left out. For example, with ids 9
     * (second type), 4 (first type) and 2 (second type) in that order, the result is [4, 9].
     */
    public static List<RequestsToChangeContentQuality> getLastRequestsForAllQualities(List<RequestsToChangeContentQuality> inList) throws Throwable {

        ThreadType.checkNoVisualThread();


        List<RequestsToChangeContentQuality> result = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(inList)) {
            for (QualityContentType qualityContentType : QualityContentType.values()) {
                for (RequestsToChangeContentQuality request : inList) {
                    if (request.getQualityContentType() == qualityContentType) {
                        result.add(request);
                        break;
                    }
                }
            }
        }

        return result;
    }



    /**
     * Orders by id descending, for example ids 3, 7, 5 become 7, 5, 3. A request with a null id
     * (not saved yet, as createRequestForAllContent leaves them) counts as the newest and comes
     * first.
     */
    protected static Comparator<RequestsToChangeContentQuality> createRequestsComparator() {
        return new Comparator<RequestsToChangeContentQuality>() {
            @Override
            public int compare(RequestsToChangeContentQuality o1, RequestsToChangeContentQuality o2) {
                if (o1.getId() == null || o2.getId() == null) {
                    // Reached when at least one id is null: with o1 null and o2 holding 5,
                    // Boolean.compare(false, true) is -1, so o1 sorts first; two nulls compare as
                    // 0.
                    return Boolean.compare(o2.getId() == null, o1.getId() == null);
                }
                return Long.compare(o2.getId(), o1.getId());
            }
        };
    }





    /**
     * The converter builds a new list, so the sort in the other overload reorders that new list
     * and not the list held by the model.
     */
    public static RequestsToChangeContentQuality getRequestToChangeContentQualityByType(QualityContentType qualityContentType, Model<List<RequestTCQftResult>> requestTCQftResultsModel) throws Throwable {
        ThreadType.checkNoVisualThread();
        Objects.requireNonNull(requestTCQftResultsModel);

        List<RequestsToChangeContentQuality> lastRequestsToChangeContentQuality = RequestTCQftResult.convertToRequestsToChangeContentQualityList(requestTCQftResultsModel.getObject());
        return RequestsToChangeContentQuality.getRequestToChangeContentQualityByType(qualityContentType, lastRequestsToChangeContentQuality);
    }



    /**
     * Sorts the caller's list in place, so the list must be modifiable and comes back reordered.
     * After sorting, the first request of the wanted type is the one with the highest id, or one
     * with a null id if the list has any of that type. For example, ids 3, 7 and 5 of that type
     * return the one with id 7. Returns null for an empty list or when no request matches.
     */
    public static RequestsToChangeContentQuality getRequestToChangeContentQualityByType(QualityContentType qualityContentType, List<RequestsToChangeContentQuality> lastRequestsToChangeContentQuality) throws Throwable {
        ThreadType.checkNoVisualThread();
        Objects.requireNonNull(qualityContentType);

        RequestsToChangeContentQuality result = null;

        if (!CollectionUtilsFm.isEmpty(lastRequestsToChangeContentQuality)) {
            Collections.sort(lastRequestsToChangeContentQuality, RequestsToChangeContentQuality.createRequestsComparator());

            for (RequestsToChangeContentQuality request : lastRequestsToChangeContentQuality) {
                if (request.getQualityContentType() == qualityContentType) {
                    result = request;
                    break;
                }
            }
        }

        return result;
    }



    /**
     * Function for creating requests to change resolution for all qualities types
     */
    public static List<RequestsToChangeContentQuality> createRequestForAllContent(ContentQualityEnum contentQualityEnumOld, ContentQualityEnum contentQualityEnumNew) throws Throwable {
        // Gives one request per content type in enum declaration order, all with the same old and
        // new levels and with null ids.
        ThreadType.checkNoVisualThread();
        List<RequestsToChangeContentQuality> result = new ArrayList<>();

        for (QualityContentType elem : QualityContentType.values()) {
            result.add(new RequestsToChangeContentQuality(elem, contentQualityEnumOld, contentQualityEnumNew));
        }

        return result;
    }



}
