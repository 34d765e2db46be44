/*
 * Injector for ARouter autowiring that sets ClientCommonWebFragment's URL field from its
 * arguments.
 */
package com.obraren.business.web.component;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringDecryptor;

public class ClientCommonWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClientCommonWebFragment substitute = (ClientCommonWebFragment)target;
    // Reads the string under a decrypted key; when the key is absent the field keeps its current
    // value.
    substitute.mDirectUrl = substitute.getArguments().getString(StringDecryptor.decrypt(""), substitute.mDirectUrl);
  }
}
