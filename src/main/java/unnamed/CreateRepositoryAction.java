/*
 * Builds a new AuthRepository on each call, taking the AndroidAuthService from the module's lazy
 * holder at call time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CreateRepositoryAction extends LambdaBase implements Function0 {
    final AuthModule owner;

    public CreateRepositoryAction(AuthModule module) {
        super(0);
        this.owner = module;
    }

    @Override
    public final Object invoke() {
        return new AuthRepository((AndroidAuthService) this.owner.authServiceLazy.getValue());
    }
}
