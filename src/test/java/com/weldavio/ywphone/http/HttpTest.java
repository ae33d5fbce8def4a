package com.weldavio.ywphone.http;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.http.api.CheckCostApi;
import com.weldavio.ywphone.http.api.GetLanApi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HttpTest extends AppTest {

    private final List<Object> answers = new ArrayList<>();
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    /** A GET sends the API's fields as the query and hands the typed answer to the callback. */
    @Test
    public void getParsesTypedAnswer() {
        EasyHttp.get(owner).api(new GetLanApi("英语")).request(new BaseHttpCallback<BaseResponse<List<GetLanApi.ResultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetLanApi.ResultBean>> result) {
                for (GetLanApi.ResultBean bean : result.getData()) answers.add(bean.getName());
            }

            @Override
            public void onCodeError(String errorMessage) {
                answers.add(errorMessage);
            }
        });
        waitUntil(() -> !answers.isEmpty());
        for (Object name : answers) assertEquals(true, name.toString().startsWith("英语"));
    }

    /** An answer whose code is not 0 goes to onCodeError with the server's message. */
    @Test
    public void codeErrorCarriesMessage() {
        EasyHttp.get(owner).api(new CheckCostApi("999", "123")).request(new BaseHttpCallback<BaseResponse<CheckCostApi.ResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckCostApi.ResultBean> result) {
                answers.add(result);
            }

            @Override
            public void onCodeError(String errorMessage) {
                answers.add(errorMessage);
            }
        });
        waitUntil(() -> !answers.isEmpty());
        assertEquals("暂不支持该国家/地区", answers.get(0));
    }
}
