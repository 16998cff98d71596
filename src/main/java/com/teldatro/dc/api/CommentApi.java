/*
 * Calls two GET endpoints on dc-comment-server through a Feign client, each sending one comment id
 * as the commentId query parameter.
 */
package com.teldatro.dc.api;

import com.teldatro.dc.common.R;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The value names a service rather than a URL, so Spring Cloud resolves its address at call time.
 */
@FeignClient(value = "dc-comment-server")
public interface CommentApi {

    @GetMapping("/dc-comment-server/feign/meituanComment/proxyOrderCallBack")
    R<Boolean> proxyOrderCallBack(@RequestParam(value = "commentId") Integer commentId);

    @GetMapping("/dc-comment-server/feign/meituanComment/trainingPlanCallBack")
    R<Boolean> trainingPlanCallBack(@RequestParam("commentId") Integer commentId);
}
