/*
 * Carries a node-detail response: the BaseCustomerResponse fields plus Data, holding fines,
 * integral and items.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;

public class CeLueDetailsNodeInfoResponse extends BaseCustomerResponse implements Serializable{
        public CeLueDeatilsNodeInfoDateBean Data;
}
