package com.dorronor.waimaibiz.fragment;

import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ShopServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        Session.login(server);
    }

    @Test
    public void theBoardListsTheNewOrdersWithTheTabCounts() {
        MainActivity main = start(MainActivity.class, new Intent());
        TextView newCount = main.findViewById(R.id.tv_receive_num);
        idleUntil(() -> "2".equals(newCount.getText().toString()));
        RecyclerView list = main.findViewById(R.id.rvList);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_chucan_num)).getText().toString());
    }
}
