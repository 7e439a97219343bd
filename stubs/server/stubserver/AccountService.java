package stubserver;

/**
 * The paths of the account service: log in by password or SMS code, register, reset and change the password, user info, name and avatar, feedback (issues on account and personal tab).
 */
class AccountService {

    AccountService(StubServer server) {
    }
}
