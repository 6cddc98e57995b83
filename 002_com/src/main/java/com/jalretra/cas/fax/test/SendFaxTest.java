/*
 * Runs one JUnit test that calls SendFax.sendFax with fixed literal arguments, including a local
 * file path, and passes unless the call throws.
 */
package com.jalretra.cas.fax.test;

import com.jalretra.cas.fax.SendFax;

import org.junit.Test;

/**
 * UNIT TEST for Sending a fax
 * 
 */
public class SendFaxTest {

    @Test
    public void sendFaxTest() throws Exception {
        SendFax.sendFax("5550100100", "Jane Doe", "No Content", "/home/logs/applogs/cas/faxsheet.txt", "jdoe@mail.example", "Test ONLY Alex CHANGES", true);
    }


}
