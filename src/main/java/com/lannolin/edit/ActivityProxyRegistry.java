/*
 * Keeps a fixed table, built once when the class loads, that maps string keys to fully qualified
 * class names, and offers three static lookups over it. getClassName turns a key into a class
 * name, getProxy creates an IActivityLifecycle object by reflection from a class name, and isOA
 * checks whether an activity's class name is one of the table's values. All callers share the same
 * table, which is only written in the static initializer.
 */
package com.lannolin.edit;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.app.StringDecryptor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @Description Activity Proxy 注册表
 */
public class ActivityProxyRegistry implements Serializable {

  /**
   * Shared, unsynchronized map. Every entry is added in the static block below, so reads after
   * class loading see a fixed set of pairs.
   */
  private static HashMap<String, String> classNameMap = new HashMap<>();

  static {
    // Each put stores the decrypt result for the key and for the value. If two keys come out
    // equal, the later put replaces the earlier value, so the map can hold fewer pairs than there
    // are calls.
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
    classNameMap.put(StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""));
  }

  public static String getClassName(String key){
    // Returns null when the key has no entry. HashMap also accepts a null key and returns whatever
    // is mapped to it, or null.
    return classNameMap.get(key);
  }

  /**
   *
   * @param className Proxy 代理类的类名
   * @return 若有对应的 Proxy 代理类，则在这里返回 Proxy 代理类实例。否则返回空
   */
  public static IActivityLifecycle getProxy(String className) {
    try {
      // Class.forName loads and initializes the named class. newInstance needs an accessible
      // no-argument constructor. If the class does not implement IActivityLifecycle, the cast
      // throws ClassCastException, and that exception is not caught here.
      return (IActivityLifecycle) Class.forName(className).newInstance();

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
    // Reached only after one of the three caught exceptions has been printed, so callers must be
    // ready for a null proxy.
    return null;
  }

  /**
   * 是否为注册的 Activity
   */
  public static boolean isOA(Activity activity){
      // Compares the exact runtime class name against every value in a linear scan. A subclass of
      // a registered activity has its own name, so it does not match unless that name is
      // registered too.
      return classNameMap.containsValue(activity.getClass().getName());
  }
}
