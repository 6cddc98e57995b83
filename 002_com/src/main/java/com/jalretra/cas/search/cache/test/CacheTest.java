/*
 * Puts "Test" under key "Test" in the cache from CacheManager.getCache(null), then loops forever:
 * every 30 seconds it reads the key, prints it, and puts it back when missing.
 */
package com.jalretra.cas.search.cache.test;

import com.jalretra.cas.search.cache.CacheManager;

public class CacheTest {

    public static void main(String[] args) throws Exception {

        CacheManager admin = CacheManager.getCache(null);
        admin.putInCache("Test", "Test");
        int cnt = 0;
        while (true) {
            cnt++;
            Thread.sleep(30000);
            Object o = admin.getFromCache("Test");
            System.out.println(o);
            if (o == null) {
                admin.putInCache("Test", "Test");
            }
        }

    }
}
