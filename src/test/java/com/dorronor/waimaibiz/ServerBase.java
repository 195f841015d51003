package com.dorronor.waimaibiz;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import shopserver.ShopServer;

/** The tests of a class share one stand-in server, started before them and stopped after them. */
public abstract class ServerBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ShopServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
