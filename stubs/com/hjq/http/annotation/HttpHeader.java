// Stand-in for EasyHttp's @HttpHeader (com.hjq.http, not served here): marks an api field sent as a header.
package com.hjq.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpHeader {
}
