package com.jalretra.cas.location.pcmiler.test;

import com.jalretra.cas.location.pcmiler.exec.ExecPCMilerSocket;

public class TestPCM {
    static {
        // Runs when TestPCM initializes, before main, so pcmiler_host is already set when
        // ExecPCMilerSocket is constructed and invoked; -Dpcmiler_host=localhost overrides it.
        if (System.getProperty("pcmiler_host") == null) {
            System.setProperty("pcmiler_host", "10.3.4.45");
        }
    }

    public static void main(String[] args) {
        testExec();
    }

    public static void testExec() {
        System.out.println("Testing PCMiler..........");
        new ExecPCMilerSocket();
        String[] zip = {"08540", "85040", "92618", "08540"};
        try {
            String results = ExecPCMilerSocket.invoke(zip);
            System.out.println("results=\n" + results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
