package stubserver;

/**
 * The paths of the outside services: the upgrade download and push messages (issue on upgrade, push, sharing).
 */
class UpgradeService {

    UpgradeService(StubServer server) {
    }
}
