package stubserver;

/**
 * The paths of the exam plan: save and update (issue on the home tab and exam plan).
 */
class PlanService {

    PlanService(StubServer server) {
    }
}
