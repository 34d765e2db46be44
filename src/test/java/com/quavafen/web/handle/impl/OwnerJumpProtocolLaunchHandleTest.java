package com.quavafen.web.handle.impl;

import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.web.handle.JumpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnerJumpProtocolLaunchHandleTest {

    @Test
    public void jumpProtocolRequestIsReadButEverySubActionNameIsHiddenSoNoneRuns() {
        // the outer action name is hidden (""), so an empty action is the jumpProtocol request; its data is an inner
        // request whose action is matched by hash and then by a hidden name, which no text can equal
        JumpRequest request = new JumpRequest();
        request.action = "";
        request.data = JSONObject.parseObject("{\"action\":\"playSound\",\"data\":{\"\":\"a.mp3\"}}");
        OwnerJumpProtocolLaunchHandle handle = new OwnerJumpProtocolLaunchHandle();
        assertFalse(handle.jumpPage(RuntimeEnvironment.getApplication(), request));
        request.data = JSONObject.parseObject("{\"action\":\"\",\"data\":{}}");
        assertFalse(handle.jumpPage(RuntimeEnvironment.getApplication(), request));
    }
}
