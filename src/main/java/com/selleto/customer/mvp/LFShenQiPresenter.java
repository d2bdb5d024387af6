/*
 * Turns listing data from a Bundle into a JSON request body. initParam parses the room-type text
 * into bedroom, living-room and bathroom counts, keeps the listing name, room number and folder
 * id, and creates an empty JiaMMJsonResponse. getSanduJson later fills that object with a fresh
 * timestamp and the stored values and serialises it with Gson. initParam must run first, because
 * getSanduJson returns null until a non-empty listing name has been stored.
 */
package com.selleto.customer.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.customer.respone.JiaMMJsonResponse;
import com.google.gson.Gson;

import java.util.Calendar;

public class LFShenQiPresenter extends LFShenQiContract.Presenter {

    public String TAG = getClass().getName();

    private String designerId, village, buildingNo, clientId;
    private int livingRooms;
    private int beddingRooms;
    private int washingRooms;
    private long timesstamp;
    private JiaMMJsonResponse jiaMMJsonResponse;

    public LFShenQiPresenter(LFShenQiContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void initParam(Bundle bundle) {
        // A null bundle or an empty RoomType returns before any field is set. A later getSanduJson
        // then sees an empty village and returns null.
        String roomType = bundle == null ? null : bundle.getString("RoomType");
        if (bundle == null || TextUtils.isEmpty(roomType)) {
            return;
        }
        designerId = "13800000000";
        // 未找到“室”“厅”“卫”时按位置 0 处理
        int shiPosition = roomType.indexOf("室") == -1 ? 0 : roomType.indexOf("室");
        int tingPosition = roomType.indexOf("厅") == -1 ? 0 : roomType.indexOf("厅");
        int weiPosition = roomType.indexOf("卫") == -1 ? 0 : roomType.indexOf("卫");
        // Example "3室2厅1卫": the markers sit at 1, 3 and 5, and the substrings [0,1), [2,3) and
        // [4,5) give 3, 2 and 1. Text between markers must be digits or parseInt throws. Each
        // marker must follow the one before; a missing later marker gives a count of 0.
        beddingRooms = TextUtils.isEmpty(roomType.substring(0, shiPosition)) ? 0 : Integer.parseInt(roomType.substring(0, shiPosition));
        // The test tingPosition <= shiPosition keeps substring from being called with a start past
        // its end, which would throw. The weiPosition < weiStart test below does the same for the
        // bathroom count.
        livingRooms = tingPosition <= shiPosition || TextUtils.isEmpty(roomType.substring(shiPosition + 1, tingPosition)) ? 0 : Integer.parseInt(roomType.substring(shiPosition + 1, tingPosition));
        // Counting starts after whichever of 室 and 厅 comes last, so text without 厅 still parses.
        // For "3室1卫" the positions are 1, 0 and 3, weiStart is 2, and substring [2,3) gives 1
        // bathroom, while livingRooms stays 0.
        int weiStart = Math.max(shiPosition, tingPosition) + 1;
        washingRooms = weiPosition < weiStart || TextUtils.isEmpty(roomType.substring(weiStart, weiPosition)) ? 0 : Integer.parseInt(roomType.substring(weiStart, weiPosition));
        village = bundle.getString("ListingsName");
        buildingNo = bundle.getString("RoomNum");
        // Bundle.getInt yields 0 for a missing key, so clientId is then "0".
        clientId = bundle.getInt("LPhotosFolderId") + "";
        // The request object and its nested data and cmdParam are created here so that
        // getSanduJson can assign into them directly.
        jiaMMJsonResponse = new JiaMMJsonResponse();
        jiaMMJsonResponse.data = new JiaMMJsonResponse.DataBean();
        jiaMMJsonResponse.data.cmdParam = new JiaMMJsonResponse.HouseData();

    }


    @Override
    public String getSanduJson() {
        if (TextUtils.isEmpty(village)) {
            return null;
        }
        // Current time in milliseconds, refreshed on every call on the same reused object. The
        // timestamp and designerId are both assigned before setEncrypt runs.
        timesstamp = Calendar.getInstance().getTime().getTime();
        jiaMMJsonResponse.timesstamp = timesstamp;
        Log.d(TAG, "timesstamp: " + jiaMMJsonResponse.timesstamp);
        jiaMMJsonResponse.designerId = designerId;
        jiaMMJsonResponse.setEncrypt();
        jiaMMJsonResponse.data.cmdParam.village = village;
        jiaMMJsonResponse.data.cmdParam.buildingNo = buildingNo;
        jiaMMJsonResponse.data.cmdParam.clientId = clientId;
        jiaMMJsonResponse.data.cmdParam.livingRooms = livingRooms;
        jiaMMJsonResponse.data.cmdParam.beddingRooms = beddingRooms;
        jiaMMJsonResponse.data.cmdParam.washingRooms = washingRooms;
        Gson gson = new Gson();
        String json = gson.toJson(jiaMMJsonResponse);
        Log.d(TAG, "getSanduJson: " + json);
        return json;
    }


    @Override
    public void destroy() {

    }
}
