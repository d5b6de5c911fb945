/*
 * Pairs a Retrofit Response holding a Token with a login string; both are stored as given and
 * returned unchanged.
 */
package com.veldevo.platincoins.events.statusResponse.sign;

import com.veldevo.platincoins.model.Token;

import retrofit2.Response;

public class SignToken {

    private Response<Token> token;
    private String login;

    public SignToken(Response<Token> token, String login) {
        this.token = token;
        this.login = login;
    }

    public Response<Token> getToken() {
        return token;
    }

    public String getLogin() {
        return login;
    }

}
