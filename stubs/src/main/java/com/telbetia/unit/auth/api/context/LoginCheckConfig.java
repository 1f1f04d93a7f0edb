package com.telbetia.unit.auth.api.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the sign-in service's route check (not rebuilt): a route whose @GetResource or
 * @PostResource requires login answers LoginContext's error unless the Authorization header names
 * a known account. requiredPermission is not checked: no permission service is here.
 */
@Configuration
public class LoginCheckConfig implements WebMvcConfigurer, HandlerInterceptor {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(this);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (handler instanceof HandlerMethod) {
            GetResource get = ((HandlerMethod) handler).getMethodAnnotation(GetResource.class);
            PostResource post = ((HandlerMethod) handler).getMethodAnnotation(PostResource.class);
            if ((get != null && get.requiredLogin()) || (post != null && post.requiredLogin())) {
                LoginContext.me().getLoginUser();
            }
        }
        return true;
    }
}
