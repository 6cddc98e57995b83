package com.jalretra.cas.refdata.test;

import junit.framework.TestCase;

/**
 * Test case for the display tag tables; it has no tests yet.
 */
public class TestDisplayTag extends TestCase {

}
