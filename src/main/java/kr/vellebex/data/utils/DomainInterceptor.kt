/*
 * Redirects each OkHttp request to the scheme, host and port of Constants.baseUrl, or answers it
 * locally with a 504 when baseUrl is unset.
 */
package kr.vellebex.data.utils

import kr.vellebex.data.Constants
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DomainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // baseUrl 값이 설정되었는지 확인
        val baseUrl = Constants.baseUrl
        // While baseUrl is null the chain is never called, so nothing goes out on the network and
        // the caller gets an empty-bodied 504.
        if (baseUrl == null) {
            return Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(504) // 504 Gateway Timeout
                .message("https 또는 http 프로토콜 사용 여부를 알 수 없습니다")
                .body("".toResponseBody(null)).build()
        }

        // 새로운 스킴, 호스트 및 포트로 URL 생성
        val newUrl = request.url.newBuilder().scheme(baseUrl.scheme).host(baseUrl.host).port(baseUrl.port).build()

        // 새로운 요청 생성
        val newRequest = request.newBuilder().url(newUrl).build()

        // Path, query, headers and body carry over unchanged.
        return chain.proceed(newRequest)
    }
}
