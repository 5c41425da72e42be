/*
 * Dagger factory for LoginViewModel that holds one provider each for LoginUseCase and
 * LogoutUseCase and resolves both only when get is called. The binding is unscoped, so each get
 * returns a new view model; create and the constructor only store the providers, and newInstance
 * builds the view model from use cases that are already resolved.
 */
package com.pririlin.survey.feature.auth;

import com.pririlin.survey.domain.usecase.LoginUseCase;
import com.pririlin.survey.domain.usecase.LogoutUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModelFactory implements Factory<LoginViewModel> {
  public final Provider<LoginUseCase> loginUseCaseProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public LoginViewModelFactory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates arguments left to right, so the login use case is obtained before the logout
    // one.
    return newInstance(loginUseCaseProvider.get(), logoutUseCaseProvider.get());
  }

  public static LoginViewModelFactory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new LoginViewModelFactory(loginUseCaseProvider, logoutUseCaseProvider);
  }

  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      LogoutUseCase logoutUseCase) {
    return new LoginViewModel(loginUseCase, logoutUseCase);
  }
}
