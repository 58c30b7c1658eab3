-- The bundled database (assets/databases/recipes.db), built by scripts/resources.sh with sqlite3.
-- The tables are exactly those of RecipesDatabase_Impl, so that Room's schema check passes.
CREATE TABLE IF NOT EXISTS `dishes` (`_id` INTEGER, `dish_name` TEXT NOT NULL, `dish_tagline` TEXT, `dish_desc` TEXT, `dish_ingr` TEXT, `dish_thumb` TEXT, `dish_photo` TEXT, `dish_starred` INTEGER, `dish_lang` TEXT, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `languages` (`_id` INTEGER, `lang_code` TEXT, `lang_name` TEXT, `lang_locale` TEXT, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `steps` (`_id` INTEGER, `step_number` INTEGER, `step_text` TEXT, `step_photo` TEXT, `dish_id` INTEGER, PRIMARY KEY(`_id`));
PRAGMA user_version = 1;

INSERT INTO languages VALUES (1, 'de', 'Deutsch', 'de_DE'), (2, 'en', 'English', 'en_US');

INSERT INTO dishes VALUES
(1, 'Deutscher Schäferhund', 'Der Arbeitshund', 'Ein kluger, arbeitsfreudiger Hütehund.\nBraucht jeden Tag Aufgaben.', 'Fell zweimal pro Woche bürsten; Täglich zwei Stunden Bewegung; Hüften untersuchen lassen', 'file:///android_asset/images/shepherd.png', 'file:///android_asset/images/shepherd.png', 0, 'de'),
(2, 'Dackel', 'Der Jäger', 'Ein mutiger kleiner Jagdhund mit langem Rücken.', 'Treppen meiden; Fell wöchentlich bürsten; Gewicht im Auge behalten', 'file:///android_asset/images/dachshund.png', 'file:///android_asset/images/dachshund.png', 0, 'de'),
(3, 'Labrador Retriever', 'Der Familienhund', 'Ein freundlicher Familienhund, der Wasser liebt.', 'Nach dem Schwimmen abtrocknen; Futter genau abmessen; Ohren wöchentlich reinigen', 'file:///android_asset/images/labrador.png', 'file:///android_asset/images/labrador.png', 0, 'de'),
(4, 'Pudel', 'Der Gelehrige', 'Ein gelehriger Hund mit lockigem Fell, das kaum haart.', 'Fell alle sechs Wochen schneiden; Täglich kämmen; Zähne regelmäßig putzen', 'file:///android_asset/images/poodle.png', 'file:///android_asset/images/poodle.png', 0, 'de'),
(5, 'German Shepherd', 'The working dog', 'A clever, hard-working herding dog.\nNeeds a task every day.', 'Brush the coat twice a week; Two hours of exercise a day; Have the hips checked', 'file:///android_asset/images/shepherd.png', 'file:///android_asset/images/shepherd.png', 1, 'en'),
(6, 'Dachshund', 'The hunter', 'A brave little hunting dog with a long back.', 'Avoid stairs; Brush the coat weekly; Watch the weight', 'file:///android_asset/images/dachshund.png', 'file:///android_asset/images/dachshund.png', 0, 'en'),
(7, 'Labrador Retriever', 'The family dog', 'A friendly family dog that loves water.', 'Dry off after swimming; Measure the food; Clean the ears weekly', 'file:///android_asset/images/labrador.png', 'file:///android_asset/images/labrador.png', 0, 'en'),
(8, 'Poodle', 'The learner', 'A quick learner with a curly coat that hardly sheds.', 'Clip the coat every six weeks; Comb daily; Brush the teeth regularly', 'file:///android_asset/images/poodle.png', 'file:///android_asset/images/poodle.png', 0, 'en');

INSERT INTO steps VALUES
(1, 1, 'Bürsten Sie das Unterfell im Fellwechsel täglich.', 'file:///android_asset/images/tip.png', 1),
(2, 2, 'Suchspiele lasten den Kopf aus.', NULL, 1),
(3, 1, 'Tragen Sie ihn über Treppen und aus dem Auto.', 'file:///android_asset/images/tip.png', 2),
(4, 2, 'Kleine Portionen halten ihn schlank.', NULL, 2),
(5, 1, 'Zählen Sie Leckerlis zur Tagesration.', NULL, 3),
(6, 2, 'Apportierspiele machen ihm Freude.', 'file:///android_asset/images/tip.png', 3),
(7, 1, 'Ein Pflegeplan beim Hundefriseur hilft.', 'file:///android_asset/images/tip.png', 4),
(8, 2, 'Ohren nach dem Baden gut trocknen.', NULL, 4),
(9, 1, 'Brush the undercoat daily while it sheds.', 'file:///android_asset/images/tip.png', 5),
(10, 2, 'Search games tire the mind.', NULL, 5),
(11, 1, 'Carry him on stairs and out of the car.', 'file:///android_asset/images/tip.png', 6),
(12, 2, 'Small portions keep him slim.', NULL, 6),
(13, 1, 'Count treats as part of the daily food.', NULL, 7),
(14, 2, 'Fetch games make him happy.', 'file:///android_asset/images/tip.png', 7),
(15, 1, 'A grooming plan with a dog groomer helps.', 'file:///android_asset/images/tip.png', 8),
(16, 2, 'Dry the ears well after a bath.', NULL, 8);
