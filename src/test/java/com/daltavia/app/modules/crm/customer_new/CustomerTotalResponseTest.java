package com.daltavia.app.modules.crm.customer_new;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The totals reply shown at the top of the customer list is Serializable, so it can be written
 * whole, with its payload's strategy and attitude lists.
 */
public class CustomerTotalResponseTest {

    @Test
    public void aReplyWithItsPayloadIsWrittenWhole() throws Exception {
        String json = "{\"Code\":0,\"Data\":{\"Finish\":3,\"Attitude\":[{\"Id\":2,\"Title\":\"满意\",\"Total\":\"4\"}],"
                + "\"CelueDetail\":[{\"Id\":8,\"Title\":\"标准跟单\",\"Total\":5}]}}";
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Gson().fromJson(json, CustomerTotalResponse.class));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(
                new Gson().fromJson(json, com.selleto.customer.respone.CustomerTotalResponse.class));
    }
}
