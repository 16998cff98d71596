package com.teldatro.dc.service.example;

import com.teldatro.dc.service.client.UploadClient;
import com.teldatro.dc.service.client.UploadStorageClient;
import com.teldatro.dc.service.factory.OssUploadFactory;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.result.CustResult;

import java.io.File;

/**
 * Sample client that builds an UploadClient from the storage client's configuration on the class
 * path (dc-storage.yaml), uploads the file given as its first argument for the business given as
 * its second (teldatro-basic-platform when there is none) and prints the uploaded file's URL. The
 * client takes its environment from the JVM properties env, idc and net.
 */
public class UploadExample {

    public static void main(String[] args) {
        // The last argument names the YAML file read from the class path; most other positions are
        // null or 0.
        UrlConfig config = new UrlConfig("yml", null, "register", null, null, null, null, 0, null, "dc-storage.yaml");
        UploadClient client = new UploadStorageClient(OssUploadFactory.createExchangeClientServer(config));
        // Running with no arguments throws ArrayIndexOutOfBoundsException here.
        File file = new File(args[0]);
        String businessCode = args.length > 1 ? args[1] : "teldatro-basic-platform";
        CustResult result = client.uploadStandardPath(file, file.getName(), null, businessCode, "211", null, 0, null,
                null, null, false);
        // Prints only the URL; other fields of the result are not shown.
        System.out.println(result.getOssUrl());
    }
}
