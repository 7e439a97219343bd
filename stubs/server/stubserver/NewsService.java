package stubserver;

/**
 * The paths of exam news, article lists and exam memories (issue on the news tab).
 */
class NewsService {

    NewsService(StubServer server) {
    }
}
